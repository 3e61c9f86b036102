-- The asset database (assets/databases/avtoelon.db) that SQLiteAssetHelper copies on first use:
-- the tables and columns that kz.albevo.sdk.database and uz.avtoelon.database query, with the
-- reference rows that the app reads before any synchronisation (sections and their categories, the
-- parameters with their values: currencies, regions and cities, makes and models). tools/aapt.sh
-- builds the file from this text; the backend stand-in (stubs/server) serves and reads the same.
PRAGMA user_version = 16; -- TORVILIO_DB_VERSION of uz.avtoelon.launcher.AvtoelonApplicationKt

CREATE TABLE section (_id INTEGER PRIMARY KEY AUTOINCREMENT, section_id INTEGER, section_version INTEGER,
    section_name TEXT, section_label TEXT, section_label_eng TEXT, section_label_uzb TEXT, section_updated_at TEXT);
CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, category_version INTEGER,
    category_name TEXT, category_label TEXT, category_label_eng TEXT, category_label_uzb TEXT,
    category_updated_at TEXT, category_is_post_webview INTEGER);
CREATE TABLE section_category (_id INTEGER PRIMARY KEY AUTOINCREMENT, section_id INTEGER, category_id INTEGER,
    section_position INTEGER, category_type TEXT);
CREATE TABLE parameter (_id INTEGER PRIMARY KEY AUTOINCREMENT, parameter_id INTEGER, parameter_version INTEGER,
    parameter_name TEXT, parameter_label TEXT, parameter_label_eng TEXT, parameter_label_uzb TEXT,
    parameter_form_label TEXT, parameter_type TEXT, parameter_validator TEXT, parameter_required INTEGER,
    parameter_is_moderated INTEGER, parameter_has_dependents INTEGER, parameter_updated_at TEXT,
    html_value_element TEXT, html_value_type TEXT, html_value_values TEXT, parameter_parent_id INTEGER,
    element_search TEXT);
CREATE TABLE dependent (_id INTEGER PRIMARY KEY AUTOINCREMENT, dependent_id INTEGER, parameter_id INTEGER,
    dependent_key TEXT);
CREATE TABLE sort (_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, parameter_id INTEGER,
    sort_type_id INTEGER);
CREATE TABLE phone_rule (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone_rule_id INTEGER, phone_rule_country TEXT,
    phone_rule_format TEXT, phone_rule_description TEXT, phone_rule_region TEXT);
CREATE TABLE position (_id INTEGER PRIMARY KEY AUTOINCREMENT, mark_id INTEGER, model_id INTEGER,
    position_id INTEGER, position_label TEXT, position_label_uzb TEXT, position_label_eng TEXT);
CREATE TABLE position_option (_id INTEGER PRIMARY KEY AUTOINCREMENT, mark_id INTEGER, model_id INTEGER,
    position_id INTEGER, parameter_id INTEGER, parameter_value TEXT, option_type TEXT);
CREATE TABLE model_autocomplete (_id INTEGER PRIMARY KEY AUTOINCREMENT, mark_id INTEGER, model_id INTEGER,
    parameter_id INTEGER, parameter_value TEXT, option_type TEXT);
CREATE TABLE complectation (_id INTEGER PRIMARY KEY AUTOINCREMENT, parameter_id INTEGER UNIQUE,
    parameter_version INTEGER, complectation_brand INTEGER, complectation_model INTEGER);
CREATE TABLE popular (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, popularity INTEGER, value TEXT,
    value_uz TEXT, parameter_id INTEGER, category_id INTEGER, is_parent INTEGER, is_local_produced INTEGER);

INSERT INTO section (section_id, section_version, section_name, section_label, section_label_eng, section_label_uzb, section_updated_at) VALUES
    (1, 1, 'avto', 'Легковые авто', 'Cars', 'Yengil avtomobillar', '2024-01-01T00:00:00+05:00'),
    (2, 1, 'aksessuary', 'Запчасти и аксессуары', 'Parts and accessories', 'Ehtiyot qismlar va aksessuarlar', '2024-01-01T00:00:00+05:00'),
    (3, 1, 'uslugi', 'Услуги', 'Services', 'Xizmatlar', '2024-01-01T00:00:00+05:00'),
    (4, 1, 'spectehnika', 'Спецтехника', 'Special machinery', 'Maxsus texnika', '2024-01-01T00:00:00+05:00'),
    (5, 1, 'mototehnika', 'Мототехника', 'Motorcycles', 'Mototexnika', '2024-01-01T00:00:00+05:00');
INSERT INTO category (category_id, category_version, category_name, category_label, category_label_eng, category_label_uzb, category_updated_at, category_is_post_webview) VALUES
    (2, 1, 'auto.car', 'Легковые автомобили', 'Passenger cars', 'Yengil avtomobillar', '2024-01-01T00:00:00+05:00', 0),
    (21, 1, 'spare.wheel.tire', 'Шины', 'Tyres', 'Shinalar', '2024-01-01T00:00:00+05:00', 0),
    (22, 1, 'spare.wheel.disc', 'Диски', 'Wheels', 'Disklar', '2024-01-01T00:00:00+05:00', 0),
    (31, 1, 'service.services', 'Автоуслуги', 'Car services', 'Avto xizmatlar', '2024-01-01T00:00:00+05:00', 0),
    (41, 1, 'gruzoviki', 'Грузовики', 'Trucks', 'Yuk mashinalari', '2024-01-01T00:00:00+05:00', 0),
    (51, 1, 'auto.moto', 'Мотоциклы', 'Motorcycles', 'Mototsikllar', '2024-01-01T00:00:00+05:00', 0);
INSERT INTO section_category (section_id, category_id, section_position, category_type) VALUES
    (1, 2, 1, 'CATEGORY'), (2, 21, 1, 'CATEGORY'), (2, 22, 2, 'CATEGORY'), (3, 31, 1, 'CATEGORY'), (4, 41, 1, 'CATEGORY'),
    (5, 51, 1, 'CATEGORY');
INSERT INTO parameter (parameter_id, parameter_version, parameter_name, parameter_label, parameter_label_eng, parameter_label_uzb,
    parameter_form_label, parameter_type, parameter_validator, parameter_required, parameter_is_moderated, parameter_has_dependents,
    parameter_updated_at, html_value_element, html_value_type, html_value_values, parameter_parent_id, element_search) VALUES
    (1, 1, 'price', 'Цена', 'Price', 'Narx', 'Цена', 'integer', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (2, 1, 'price.currency', 'Валюта', 'Currency', 'Valyuta', 'Валюта', 'enum', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"2","value":"сум","extra":{"symbol":"сум","val_uz":"so''m"}},{"key":"1","value":"у.е.","extra":{"symbol":"у.е.","val_uz":"y.e."}}]', 0, NULL),
    (3, 1, 'region.list', 'Регион', 'Region', 'Viloyat', 'Регион', 'enum', '[]', 1, 0, 1, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Ташкент","extra":{}},{"key":"2","value":"Самаркандская область","extra":{}},{"key":"3","value":"Ферганская область","extra":{}}]', 0, NULL),
    (4, 1, 'region', 'Город', 'City', 'Shahar', 'Город', 'enum', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"101","value":"Ташкент","additional":"Ташкент","extra":{}},{"key":"201","value":"Самарканд","additional":"Самаркандская область","extra":{}},{"key":"202","value":"Каттакурган","additional":"Самаркандская область","extra":{}},{"key":"301","value":"Фергана","additional":"Ферганская область","extra":{}},{"key":"302","value":"Коканд","additional":"Ферганская область","extra":{}}]', 3, NULL),
    (5, 1, 'auto.car.mm', 'Марка', 'Make', 'Marka', 'Марка', 'enum', '[]', 1, 0, 1, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Chevrolet","extra":{}},{"key":"2","value":"Kia","extra":{}},{"key":"3","value":"Hyundai","extra":{}}]', 0, NULL),
    (6, 1, 'auto.cat.mm', 'Модель', 'Model', 'Model', 'Модель', 'enum', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"11","value":"Cobalt","parentId":"1","extra":{}},{"key":"12","value":"Malibu","parentId":"1","extra":{}},{"key":"13","value":"Spark","parentId":"1","extra":{}}]', 5, NULL),
    (7, 1, 'year', 'Год выпуска', 'Year', 'Ishlab chiqarilgan yili', 'Год выпуска', 'integer', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (8, 1, 'auto.run', 'Пробег', 'Mileage', 'Yurgan masofasi', 'Пробег, км', 'integer', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (9, 1, 'auto.fuel', 'Топливо', 'Fuel', 'Yoqilg''i', 'Топливо', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Бензин","extra":{}},{"key":"2","value":"Дизель","extra":{}},{"key":"3","value":"Газ-бензин","extra":{}},{"key":"4","value":"Электро","extra":{}}]', 0, NULL),
    (10, 1, 'auto.car.transm', 'Коробка передач', 'Transmission', 'Uzatmalar qutisi', 'Коробка передач', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Механика","extra":{}},{"key":"2","value":"Автомат","extra":{}}]', 0, NULL),
    (11, 1, 'auto.color', 'Цвет', 'Colour', 'Rangi', 'Цвет', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Белый","extra":{}},{"key":"2","value":"Чёрный","extra":{}},{"key":"3","value":"Серый","extra":{}},{"key":"4","value":"Красный","extra":{}}]', 0, NULL),
    (12, 1, 'title', 'Заголовок', 'Title', 'Sarlavha', 'Заголовок', 'string', '[]', 1, 1, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (13, 1, 'text', 'Описание', 'Description', 'Tavsif', 'Описание', 'string', '[]', 0, 1, 0, '2024-01-01T00:00:00+05:00', 'textarea', 'text', '', 0, NULL),
    (14, 1, 'auto.cat.mm', 'Модель', 'Model', 'Model', 'Модель', 'enum', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"21","value":"K5","parentId":"2","extra":{}},{"key":"22","value":"Sportage","parentId":"2","extra":{}}]', 5, NULL),
    (15, 1, 'auto.cat.mm', 'Модель', 'Model', 'Model', 'Модель', 'enum', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"31","value":"Elantra","parentId":"3","extra":{}},{"key":"32","value":"Tucson","parentId":"3","extra":{}}]', 5, NULL),
    (16, 1, 'price-user', 'Цена', 'Price', 'Narx', 'Цена', 'integer', '[]', 1, 0, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (17, 1, 'paint-condition', 'Состояние краски', 'Paint condition', 'Bo''yoq holati', 'Состояние краски', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Без окраса","extra":{}},{"key":"2","value":"Частично окрашен","extra":{}},{"key":"3","value":"Полностью окрашен","extra":{}}]', 0, NULL),
    (18, 1, 'auto.car.body', 'Кузов', 'Body', 'Kuzov', 'Кузов', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Седан","extra":{"icon":"sedan"}},{"key":"2","value":"Хэтчбек","extra":{"icon":"hatchback"}},{"key":"3","value":"Универсал","extra":{"icon":"universal"}},{"key":"4","value":"Внедорожник","extra":{"icon":"suv"}}]', 0, NULL),
    (19, 1, 'auto.car.volume', 'Объем двигателя', 'Engine volume', 'Dvigatel hajmi', 'Объем двигателя, л', 'float', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'input', 'text', '', 0, NULL),
    (20, 1, 'car.dwheel', 'Привод', 'Drive', 'Privod', 'Привод', 'enum', '[]', 0, 0, 0, '2024-01-01T00:00:00+05:00', 'select', 'enum',
        '[{"key":"1","value":"Передний","extra":{}},{"key":"2","value":"Задний","extra":{}},{"key":"3","value":"Полный","extra":{}}]', 0, NULL);
-- The model parameter of each make (auto.car.mm's key).
INSERT INTO dependent (dependent_id, parameter_id, dependent_key) VALUES (6, 5, '1'), (14, 5, '2'), (15, 5, '3');
-- The parameters of each category by use (sort_type_id 1 search, 2 posting, 3 the advert's details).
INSERT INTO sort (category_id, parameter_id, sort_type_id) VALUES
    (2, '3,5,1,7,8,9,10,11', 1), (2, '5,6,7,8,9,10,11,1,16,2,3,4,13', 2), (2, '7,8,9,17,10,11,18,19,20,4', 3),
    (21, '3,1', 1), (21, '12,1,16,2,3,4,13', 2), (21, '4', 3),
    (31, '3,1', 1), (31, '12,1,16,2,3,4,13', 2), (31, '4', 3),
    (22, '3,1', 1), (22, '12,1,16,2,3,4,13', 2), (22, '4', 3),
    (41, '3,1', 1), (41, '12,1,16,2,3,4,13', 2), (41, '4', 3),
    (51, '3,1', 1), (51, '12,1,16,2,3,4,13', 2), (51, '4', 3);

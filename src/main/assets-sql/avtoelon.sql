-- The asset database (assets/databases/avtoelon.db) that SQLiteAssetHelper copies on first use:
-- the tables and columns that kz.albevo.sdk.database and uz.avtoelon.database query, empty; the
-- synchronisation fills them. tools/aapt.sh builds the file from this text.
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

package uz.avtoelon.data;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;

/**
 * Иерархический класс, отвечающий за значение html-параметров с хардкодом
 */
public abstract class HardcodedDescriptor {
	public final String parameterName;  // название параметра
	public final String emptyText;      // значение для параметра, если он не задан
	public final HtmlValuesDescriptor originalDescriptor;
	/**
	 * Descriptors form a chain through parent; subclasses override getQueryOps and getDescriptor.
	 */
	public final HardcodedDescriptor parent;  // родительский дескриптор

	public HardcodedDescriptor(String parameterName, String emptyText, HtmlValuesDescriptor origin, HardcodedDescriptor parent) {
		this.parameterName = parameterName;
		this.emptyText = emptyText;
		this.originalDescriptor = origin;
		this.parent = parent;
	}

	/**
	 * Сгенерировать данные для запроса
	 *
	 * @param tree    параметр для получения значения {@code HtmlValue}, указанного в запросе
	 *
	 * @return операции для запроса; по умолчанию {@code null}
	 */
	public QueryOp[] getQueryOps(HtmlValueTree tree, boolean unionOp) {
		// The default null means no operations, so callers must handle null.
		return null;
	}

	/**
	 * Вернуть дескриптор значений параметра для вывода.
	 * По умолчанию возвращается исходный дескриптор.
	 *
	 * @param tree параметр для получения значения {@code HtmlValue}, указанного в запросе
	 *
	 * @return дескриптор значений параметра для вывода
	 */
	public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
		// The default ignores tree and always returns the descriptor given to the constructor.
		return originalDescriptor;
	}

	/**
	 * Узел дерева выбранных значений {@code HtmlValue} параметров
	 */
	public static class HtmlValueTree {
		public final long paramId;
		public final HtmlValue htmlValue;
		/**
		 * Following parent links walks up the chain of selected values.
		 */
		public final HtmlValueTree parent; // родительский узел

		public HtmlValueTree(long parameterId, HtmlValue htmlValue, HtmlValueTree parent) {
			this.paramId = parameterId;
			this.htmlValue = htmlValue;
			this.parent = parent;
		}
	}
}

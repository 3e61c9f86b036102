package uz.torvilio.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kz.albevo.sdk.util.Logger;

/**
 * Базовый адаптер для базовых списков
 *
 * @param <T>  Тип переданных в адаптер данных
 * @param <CL> Тип используемого лисенера
 * @param <VH> Тип используемых вьюхолдеров
 */
public abstract class BaseRecycleViewAdapter<T, CL extends BaseRecycleViewAdapter.OnItemClickListener<T>, VT, VH extends BaseItemViewHolder<?, ? extends BaseViewHolder.OnHolderClickListener>> extends RecyclerView.Adapter<VH> {
    /**
     * Log tag for out-of-range removals.
     */
    private static final String TAG = BaseRecycleViewAdapter.class.getSimpleName();

    /**
     * Adapter's own backing list. getItemCount() reads its size, so every change here must be
     * followed by a matching notify call.
     */
    protected List<T> mList = new ArrayList<>();
    protected CL mItemClickListener;

    /**
     * Called from onCreateViewHolder; subclasses inflate and return the holder for the view type.
     */
    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Runs before onBindItemViewHolderPosition on every bind. Holders drop their listener when
     * recycled, so it has to be set again here.
     */
    protected abstract void onBindItemViewHolderListener(VH holder, int position);

    /**
     * Binds the data at the adapter position to the holder.
     */
    protected abstract void onBindItemViewHolderPosition(VH holder, int position);

    /**
     * Maps a list element to the VT type; an adapter whose VT equals T can return the element as
     * is.
     */
    protected abstract VT convertTo(T object);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The listener is attached first, then the data is bound.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolderListener(holder, position);
        onBindItemViewHolderPosition(holder, position);
    }

    /**
     * Clears the holder's listener so a recycled holder keeps no reference to it while unused.
     */
    @Override
    public void onViewRecycled(VH holder) {
        holder.onRecycle();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // When adapter is detached from RecyclerView and if it has listener then we should remove its reference,
        // otherwise garbage collector will never remove whole adapter from memory even if it's view and RecyclerView have
        // been collected already.
        if (mItemClickListener != null) {
            mItemClickListener = null;
        }
    }

    /**
     * Add an object at a specified index to the underlying {@linkplain #mList list}.
     */
    public void add(int location, T object) {
        mList.add(location, object);
        notifyItemInserted(location);
    }

    /**
     * Add an object to the underlying {@linkplain #mList list}.
     */
    public boolean add(T object) {
        boolean result = mList.add(object);
        notifyItemInserted(mList.size() - 1);
        return result;
    }

    /**
     * Add a {@code collection} of elements to the end of the underlying {@linkplain #mList list}.
     */
    public boolean addAll(Collection<? extends T> collection) {
        // Size is taken before adding so the inserted range starts at the old end: 3 items plus 2
        // gives a range at 3 with count 2.
        int size = mList.size();
        boolean result = mList.addAll(collection);
        // An empty collection reports a range of count 0.
        notifyItemRangeInserted(size, collection.size());
        return result;
    }

    /**
     * Adds the elements contained in the given {@code collection} to the underlying {@linkplain #mList list} at the given {@code position}.
     *
     * @param position   Position in the underlying list where these elements will be placed.
     * @param collection Collection of elements to be added to underlying list.
     * @return true if underlying list changed as a result of this operation.
     */
    public boolean addAll(int position, Collection<? extends T> collection) {
        // Throws IndexOutOfBoundsException from the list if position is outside 0..size, before
        // any notify call.
        boolean result = mList.addAll(position, collection);
        notifyItemRangeInserted(position, collection.size());
        return result;
    }

    /**
     * Clear the underlying {@linkplain #mList list} and notifies {@linkplain RecyclerView.Adapter#notifyItemRangeRemoved(int, int) data set changed}.
     */
    public void clear() {
        // Size must be read before clear(), otherwise the removed range would have count 0.
        int size = mList.size();
        mList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Remove element at a specified index from the underlying {@linkplain #mList list} and notifies
     * {@linkplain RecyclerView.Adapter#notifyItemRemoved(int) data set changed}.
     * Logs error and returns null if index is out of range of the {@link #mList}.
     */
    public T remove(int position) {
        // Out-of-range positions are logged and return null instead of throwing. move() treats
        // null as "nothing removed".
        if (position >= 0 && position < mList.size()) {
            T item = mList.remove(position);
            notifyItemRemoved(position);
            return item;
        }
        Logger.e(TAG, "mList size is " + mList.size() + " but position is " + position);
        return null;
    }

    /**
     * Moves element from the {@code oldPosition} index to {@code newPosition} index and notifies
     * {@linkplain RecyclerView.Adapter#notifyItemRemoved(int) removal} and
     * {@linkplain RecyclerView.Adapter#notifyItemInserted(int) insertion}.
     * <p>
     * If a position is out of bounds then the element is not inserted again.
     */
    public void move(int oldPosition, int newPosition) {
        // Removes first, so a bad oldPosition leaves the list and the view untouched.
        final T item = remove(oldPosition);
        if (item == null) return;
        // newPosition is compared against the size after the removal.
        if (newPosition <= getItemCount()) {
            add(newPosition, item);
        }
    }

    /**
     * Clear underlying {@linkplain #mList list} and add all elements from the parameter {@code list} to the underlying
     * {@linkplain #mList list}.
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Whole-list refresh, because the old and new contents are not compared.
        notifyDataSetChanged();
    }

    /**
     * Create and return a copy of the original underlying {@linkplain #mList list}.
     */
    public List<T> getList() {
        // Callers get a copy; changing it does not change the adapter or need a notify.
        return new ArrayList<>(mList);
    }

    /**
     * Set a listener to notify about item click events in the view.
     */
    public void setItemClickListener(CL itemClickListener) {
        // Can be null. It is also cleared when the adapter is detached from its RecyclerView.
        mItemClickListener = itemClickListener;
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    /**
     * Return the object at the specified index in the underlying {@linkplain #mList list},
     * throws {@link IndexOutOfBoundsException} if the index is out of range.
     */
    protected T getItem(int i) {
        if (i < 0 || i >= mList.size()) {
            throw new IndexOutOfBoundsException("You are trying to get item at position: " + i + " but list size is: " + mList.size());
        }
        return mList.get(i);
    }

    /**
     * Интерфейс для базового лисенера
     *
     * @param <T> тип передаваемых модулей
     */
    public interface OnItemClickListener<T> {
        /**
         * Метод срабатывающий при клике на вью
         *
         * @param adapter     Адаптер
         * @param position    Позиция вью
         * @param object      Переданный объект
         * @param viewClicked Кликнутое вью
         */
        void onItemClicked(RecyclerView.Adapter adapter, int position, T object, View viewClicked);
    }

    /**
     * Интерфейс для адаптеров, поддерживающих футеры
     */
    public interface FooterAvailable<FT, FVH extends BaseViewHolder> {

        /**
         * Возвращает собранные в адаптер футеры
         *
         * @return собранные данные
         */
        List<FT> getFooters();

        /**
         * Добавляет переданное значение в конец коллекции данных
         *
         * @param footer добавляемое значение
         */
        void addFooter(FT footer);

        /**
         * Возвращает данные из адаптера под позицией
         *
         * @param position позиция, с которой собираем данные
         * @return значение адаптера под позицией
         */
        FT getFooter(int position);

        /**
         * Устанавливает данные в адаптер, очищая старые данные
         *
         * @param collection данные, которые устанавливаем
         */
        void setFooters(Collection<FT> collection);

        /**
         * Количество футеров
         *
         * @return количество футеров
         */
        int getFooterCount();

        /**
         * Проверяет, чтоб в ViewHolder не пришел тип футера
         *
         * @param viewType тип
         * @return является ли viewType типом, использующим footer
         */
        boolean isFooterViewType(int viewType);

        /**
         * Проверяет не является ли позиция футером
         *
         * @param position позиция
         * @return является ли вью по позиции футером
         */
        boolean isFooterPosition(int position);

        /**
         * Возвращает viewType футера под позицией
         *
         * @param position позиция
         * @return viewType футера
         */
        int getFooterViewType(int position);

        /**
         * Создает ViewHolder для использования в качестве футера
         *
         * @param footerViewType тип
         * @return ViewHolder
         */
        FVH onCreateFooterViewHolder(ViewGroup parent, int footerViewType);

        /**
         * Обработка биндинга футера
         *
         * @param holder   холдер
         * @param position позиция футера
         */
        void onBindFooters(FVH holder, int position);
    }

    /**
     * Интерфейс для адаптеров, чтоб они поддерживали добавление хидеров в лист
     */
    public interface HeadersAvailable<HT, HVH extends BaseViewHolder> {

        /**
         * Возвращает собранные в адаптер хидеры
         *
         * @return собранные данные
         */
        List<HT> getHeaders();

        /**
         * @return количество хидеров
         */
        int getHeadersCount();

        /**
         * Устанавливает хидер
         *
         * @param header хидер
         */
        void setHeader(HT header);

        /**
         * Устанавливает данные в качестве хидеров
         *
         * @param collection данные
         */
        void setHeaders(Collection<HT> collection);

        /**
         * Добавляет хидер
         *
         * @param header хидер
         */
        void addHeader(HT header);

        /**
         * Проверка, в онКреейт не должен попасть ViewType отличный от header
         *
         * @param viewType тип
         * @return true, если переданный тип относится к header и false в остальных случаях
         */
        boolean isHeaderViewType(int viewType);

        /**
         * Проверка, в онБинд не должен попасть ViewType отличный от header
         *
         * @param position позиция
         * @return true, если переданный вью относится к header и false в остальных случаях
         */
        boolean isHeaderPosition(int position);

        /**
         * Получаем название viewType под позицией
         *
         * @param position позиция
         * @return viewType
         */
        int getHeaderViewType(int position);

        /**
         * @param position позиция заголовка
         * @return переданное значение
         */
        HT getHeader(int position);

        /**
         * Создает ViewHolder для использования в качестве хидера
         *
         * @param viewType тип
         * @return ViewHolder
         */
        HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

        /**
         * Обработка биндинга хидера
         *
         * @param holder   холдер
         * @param position позиция хидера
         */
        void onBindHeaders(HVH holder, int position);

        /**
         * Обработка биндинга листенера хидера
         *
         * @param holder   холдер
         * @param position позиция хидера
         */
        void onBindHeadersListener(HVH holder, int position);
    }
}

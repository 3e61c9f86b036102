package kz.albevo.archextension;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;

/**
 * MutableLiveData that counts the values set on it, so a SingleObserver takes each value once:
 * a value it still holds is not handed again to an observer that comes after the value was taken
 * (e.g. a navigation event after the view is recreated). Written in Java so that Kotlin callers
 * keep the writable {@code value} property.
 */
public class TorvilioMutableLiveData<T> extends MutableLiveData<T> {

    private int version = -1;
    private int takenVersion = -1;
    private final HashMap<Observer<? super T>, Observer<T>> singleObservers = new HashMap<>();

    public TorvilioMutableLiveData() {
        super();
    }

    public TorvilioMutableLiveData(T value) {
        super(value);
        version = 0;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = singleObservers.remove(observer);
        if (wrapper == null) singleObservers.values().remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<? super T> wrap(Observer<? super T> observer) {
        if (!(observer instanceof SingleObserver)) return observer;
        Observer<T> wrapper = value -> {
            if (takenVersion != version) {
                takenVersion = version;
                observer.onChanged(value);
            }
        };
        singleObservers.put(observer, wrapper);
        return wrapper;
    }
}

package X;

import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Field;
import java.util.AbstractMap;

/**
 * A screen's view model store, with its map of view models by key open to the screen's own code.
 */
public class ModelStore extends ViewModelStore {
    public final AbstractMap map;

    public ModelStore() {
        try {
            Field field = ViewModelStore.class.getDeclaredField("mMap");
            field.setAccessible(true);
            this.map = (AbstractMap) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

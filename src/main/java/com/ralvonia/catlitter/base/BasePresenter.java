package com.ralvonia.catlitter.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter side of MVP: bound to its view (and the view's context) in onCreate, unbound in onDestroy.
 */
public abstract class BasePresenter<V extends BaseView> {

    public V mView;
    public Context mContext;

    @SuppressWarnings("unchecked")
    public void onCreate(BaseView view) {
        // Unchecked: a view not of type V fails only where mView is used as V.
        mView = (V) view;
        mContext = view.getMContext();
    }

    public void onDestroy() {
        mView = null;
        mContext = null;
    }

    public Context getMContext() {
        return mContext;
    }

    /** Creates the presenter named by the first type argument found up the owner's class chain. */
    @SuppressWarnings("unchecked")
    static <P> P create(Object owner) {
        // Walks up from the concrete class, so a subclass of a screen that fixed the type argument
        // still finds it.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            // Only the first type argument counts; a type variable or a non-presenter class there
            // is skipped.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    // Needs a no-argument constructor; without one this becomes an
                    // IllegalStateException.
                    return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create presenter " + arg, e);
                }
            }
        }
        return null;
    }
}

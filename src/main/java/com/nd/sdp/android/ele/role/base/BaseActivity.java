/*
 * Base activity whose onCreate copies intent extras into annotated fields, sets the subclass
 * layout, lets the subclass finish setup and then registers with the event bus. onDestroy
 * unregisters before the platform teardown. It also offers a typed view lookup, an io-to-main
 * scheduler transformer and short toasts.
 */
package com.nd.sdp.android.ele.role.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面基类：填充 @Restore 字段，页面存活期间注册到 EventBus
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled before setContentView and afterCreate, so subclasses can use them
        // while building the page.
        restoreFields();
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
        // Registering after afterCreate means handlers are not registered while the page is still
        // being set up.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // The cast is unchecked, so a wrong type parameter fails with ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    /**
     * 在 io 线程执行，回到主线程处理结果
     */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用 intent 的 extras 填充 @Restore 字段，key 为注解的值，未设置时为字段名
     */
    private void restoreFields() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // The walk goes from the runtime class up to BaseActivity but does not include it, since
        // getDeclaredFields only sees one class's own fields.
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value().length() > 0 ? restore.value() : field.getName();
                // A field whose key is absent keeps its initial value; an extra of the wrong type
                // makes field.set throw IllegalArgumentException.
                if (extras.containsKey(key)) {
                    try {
                        field.setAccessible(true);
                        field.set(this, extras.get(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

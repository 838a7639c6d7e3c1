/*
 * Lifecycle base for the assistant fragments. onCreate copies arguments into @Restore fields by
 * reflection, and onCreateView inflates the subclass layout and keeps its root for findViewCall.
 * Subclasses move requests off the main thread with applyIoSchedulers and get a resume hook
 * through onReadyResume.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 助手页面的基类：从 arguments 填充 @Restore 字段，view 建好后调 afterCreate，
 * 之后到销毁前接收 EventBus 事件
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so @Restore fields already hold their argument values when the
        // layout and afterCreate use them.
        restoreFields();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // afterCreate runs before registering, so no bus event reaches the fragment before its
        // views are set up.
        afterCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected View findViewCall(int id) {
        // Works only after onCreateView; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    /**
     * 在 io 线程请求，回到主线程处理结果
     */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and with it the Retrofit call, onto the io
                // pool; observeOn delivers results on the main thread so views can be touched.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(String message) {
        // Skipped when detached or when message is null, since there is no context to show a toast
        // in.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void restoreFields() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // getDeclaredFields returns only one class's own fields, so this walks from the concrete
        // class up to, but not including, BaseFragment; for A extends B extends BaseFragment it
        // scans A, then B.
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                // An empty annotation value falls back to the field name as the argument key.
                String key = restore.value().length() > 0 ? restore.value() : field.getName();
                // A field whose key is absent keeps its initial value.
                if (args.containsKey(key)) {
                    try {
                        field.setAccessible(true);
                        field.set(this, args.get(key));
                    } catch (IllegalAccessException e) {
                        // A failed field is logged, and the remaining fields are still filled.
                        Ln.e(e.getMessage());
                    }
                }
            }
        }
    }
}

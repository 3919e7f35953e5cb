/*
 * Callback for JkObservable subscribers: update receives the observable and the data it passes.
 */
package cn.ralvonia.api.utils.observer;

/**
 * 观察者：被观察对象发生变化时收到 update
 *
 * @param <D> 随通知传递的数据类型
 */
public interface JkObserver<D> {

    void update(JkObservable o, D data);
}

/*
 * Keeps a duplicate-free observer list in insertion order, plus a changed flag that subclasses
 * raise and clear around a notification. Every method locks on this object.
 */
package cn.ralvonia.api.utils.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察对象，用法同 java.util.Observable：子类先 setChanged，再检查 hasChanged、
 * 复制 observers 后 clearChanged，最后逐个通知。
 *
 * @param <T> 观察者类型
 */
public class JkObservable<T> {

    private boolean changed = false;

    /**
     * Adding and removing lock on this, so a subclass iterating the list must hold the same lock
     * or work on a copy.
     */
    protected final List<T> observers = new ArrayList<>();

    /**
     * 添加观察者，null 与重复添加被忽略
     */
    public synchronized void addObserver(T observer) {
        if (observer == null) {
            return;
        }
        // contains uses equals, so two observers that compare equal count as one.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 移除观察者
     */
    public synchronized void unSubscibe(T observer) {
        observers.remove(observer);
    }

    protected synchronized void setChanged() {
        changed = true;
    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }
}

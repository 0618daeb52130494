/*
 * Keeps up to a fixed number of objects behind weak references and hands them back last-in,
 * first-out, so a pooled object can still be reclaimed by the garbage collector while it waits.
 * put pushes onto the array at curPointer, get pops from it, and clearPool empties every slot and
 * resets the pointer; all three share that state and synchronize on the pool instance.
 */
package com.belmera.kumababy.others;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * @description 这是一个简单的对象池弱引用对象池
 */
public final class SimpleWeakObjectPool<T> {
    /**
     * 缓冲池的容量
     */
    private int size;

    /**
     * 对象池内容弱引用数组
     */
    private WeakReference<T> objsPool[];

    /**
     * 当前可用对象索引位置,负一代表对象池为空
     */
    private int curPointer = -1;


    //构造方法(CONSTRUCTOR)------------------------

    /**
     * 默认最大储存五个对象
     */
    public SimpleWeakObjectPool() {
        this(5);
    }

    public SimpleWeakObjectPool(int num) {
        this.size = num;
        // Java cannot create a generic array with new, so Array.newInstance builds it and the cast
        // is unchecked; the capacity fixed here never grows.
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }


    //共有方法(PUBLICD METHOD)---------------------

    /**
     * 从对象池中取出一个对象
     */
    public synchronized T get() {
        T object = null;
        if (curPointer == -1 || curPointer > objsPool.length) {
            //对象池为空
            return null;
        } else {
            WeakReference<T> reference = objsPool[curPointer];
            // The referent may already have been collected, so get can return null from a
            // non-empty pool while still using up the slot.
            object = reference.get();
            objsPool[curPointer] = null;
            curPointer--;
        }
        return object;
    }

    /**
     * 将一个对象加入到对象池中
     */
    public synchronized boolean put(T object) {
        boolean result = true;
        // With capacity 5 the pointer moves -1, 0, 1 up to 4, and a sixth put returns false
        // without storing anything.
        if (curPointer == -1 || curPointer < objsPool.length - 1) {
            curPointer += 1;
            objsPool[curPointer] = new WeakReference<>(object);
        } else {
            //缓存池已满
            result = false;
        }
        return result;
    }

    /**
     * 清空对象池
     */
    public synchronized void clearPool() {
        // Every slot is visited, not only those up to curPointer.
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * 返回缓存池的容量
     */
    public int size() {
        // Reports the capacity, not how many objects are currently held.
        return objsPool == null ? 0 : objsPool.length;
    }
}

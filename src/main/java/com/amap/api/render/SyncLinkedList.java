/*
 * Wraps a LinkedList so that every List operation runs while holding this object's monitor, one
 * call at a time across threads. Iterators, list iterators and subList return views of the inner
 * list, so walking or changing them after the call returns is not covered by the lock.
 */
package com.amap.api.render;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SyncLinkedList implements List {
    /**
     * Being protected, items can be reached by subclasses without going through the synchronized
     * methods.
     */
    protected LinkedList items = new LinkedList();

    /**
     * Appends at the tail by way of add.
     */
    synchronized public void appendItem(Object object)
    {
        this.add(object);
    }

    @Override
    synchronized public void add(int location, Object object) {
        items.add(location, object);
    }

    @Override
    synchronized public boolean add(Object object) {
        return items.add(object);
    }

    @Override
    synchronized public boolean addAll(Collection collection) {
        return items.addAll(collection);
    }

    @Override
    synchronized public boolean addAll(int index, Collection collection) {
        return items.addAll(index, collection);
    }

    @Override
    synchronized public void clear() {
        items.clear();
    }

    @Override
    synchronized public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    synchronized public boolean containsAll(Collection collection) {
        return items.containsAll(collection);
    }

    @Override
    synchronized public Object get(int index) {

        // An out-of-range index or other failing get is printed and yields null instead of
        // throwing. A caller therefore sees null both for a stored null and for a bad index.
        Object item=null;
        try {
            item=items.get(index);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    synchronized public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    synchronized public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    synchronized public Iterator iterator() {
        // Returns a list iterator over the inner list. The lock is held only while it is created.
        return items.listIterator();
    }

    @Override
    synchronized public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    synchronized public ListIterator listIterator() {
        return items.listIterator();
    }

    @Override
    synchronized public ListIterator listIterator(int index) {
        return items.listIterator(index);
    }

    @Override
    synchronized public Object remove(int index) {

        return items.remove(index);
    }

    @Override
    synchronized public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    synchronized public boolean removeAll(Collection collection) {
        return items.removeAll(collection);
    }

    @Override
    synchronized public boolean retainAll(Collection collection) {

        return items.retainAll(collection);
    }

    @Override
    synchronized public Object set(int index, Object object) {
        return items.set(index, object);
    }

    @Override
    synchronized public int size() {
        return items.size();
    }

    @Override
    synchronized public List subList(int fromIndex, int toIndex) {
        // The sublist is backed by items, so changes made through it reach the inner list without
        // this lock.
        return items.subList(fromIndex, toIndex);
    }

    @Override
    synchronized public Object[] toArray() {
        return items.toArray();
    }

    @Override
    synchronized public Object[] toArray(Object[] array) {
        return  items.toArray(array);
    }
}

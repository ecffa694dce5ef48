package com.bravavio.weddinghelper.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page adapter contract. The ViewGroup callbacks forward to View overloads, which subclasses
 * override. getCount and isViewFromObject are required. instantiateItem and destroyItem throw
 * unless they are overridden.
 */
public abstract class PagerAdapterBase {
   
   private DataSetObservable mObservable = new DataSetObservable();
   
   public void startUpdate(ViewGroup container) {
      // The cast selects the View overload. Without it, the call resolves to this same method and
      // recurses without end.
      startUpdate((View)container);
   }

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
     public Object instantiateItem(ViewGroup container, int position) {
       return instantiateItem((View)container, position);
    }

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
      destroyItem((View)container, position, object);
    }



    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      setPrimaryItem((View)container, position, object);
    }


    public void finishUpdate(ViewGroup container) {
      finishUpdate((View)container);
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    public void startUpdate(View container) {}
    
    
   /**
    * Subclasses must override this; the default throws UnsupportedOperationException.
    */
   public Object instantiateItem(View view, int position) {
      throw new UnsupportedOperationException(
            "Required method instantiateItem was not overridden");
      }

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
     public void destroyItem(View container, int position, Object object) {
       throw new UnsupportedOperationException("Required method destroyItem" +
             " was not overridden");
     }

   
   /**
    * Optional hooks whose defaults do nothing.
    */
   public void setPrimaryItem(View container, int position, Object object) {}

    /**
     * Called when a change in the shown pages has been completed.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
   public void finishUpdate(View container) {}

    /**
     * Return the number of views available.
     */
    public abstract int getCount();
    
    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Save any instance state associated with this adapter and its pages.
     *
     * @return Saved state for this adapter
     */
     public Parcelable saveState() {
       // No state is saved by default, and restoreState ignores whatever it receives.
       return null;
     }

    /**
     * Restore any instance state associated with this adapter and its pages
     * that was previously saved.
     *
     * @param state State previously saved
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
     public void restoreState(Parcelable state, ClassLoader loader) {}

    /**
     * Called when the host view is attempting to determine if an item's position
     * has changed. The default implementation always returns -1.
     *
     * @param object Object representing an item, previously returned by a call to
     *               {@link #instantiateItem(View, int)}.
     * @return the item's position value
     */
     public int getItemPosition(Object object) {
       return -1;
    }

    /**
     * Registering an observer that is already registered throws IllegalStateException.
     * Unregistering one that is not registered throws it too.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
       mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
       mObservable.unregisterObserver(observer);
    }    
}

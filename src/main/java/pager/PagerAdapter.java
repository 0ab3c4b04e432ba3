/*
 * Serves as the base adapter that a pager uses to create, show and destroy pages. Subclasses
 * supply the page count, instantiateItem, destroyItem and isViewFromObject. Each ViewGroup
 * overload forwards to its View overload, so a subclass may override either one. A data change is
 * reported to two listeners: the single pager observer set through setViewPagerObserver, then
 * every observer registered on the DataSetObservable.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
   public final DataSetObservable observable = new DataSetObservable();
   /**
    * Holds the one pager-side observer, which may be null; both setViewPagerObserver and
    * notifyDataSetChanged access it while holding this object's lock.
    */
   public DataSetObserver observer;

   public abstract void destroyItem(ViewGroup container, int position, Object object);

   public void startUpdate(ViewGroup container) {
      this.startUpdate((View) container);
   }

   public void startUpdate(View container) {
   }

   public float getPageWidth(int position) {
      return 1.0F;
   }

   public CharSequence getPageTitle(int position) {
      return null;
   }

   /**
    * The pager observer is read and called while the lock is held; the registered observers are
    * then notified outside the lock.
    */
   public void notifyDataSetChanged() {
      synchronized (this) {
         DataSetObserver observer = this.observer;
         if (observer != null) {
            observer.onChanged();
         }
      }

      this.observable.notifyChanged();
   }

   public void registerDataSetObserver(DataSetObserver observer) {
      this.observable.registerObserver(observer);
   }

   public void unregisterDataSetObserver(DataSetObserver observer) {
      this.observable.unregisterObserver(observer);
   }

   public int getItemPosition(Object object) {
      return -1;
   }

   public abstract int getCount();

   public abstract Object instantiateItem(ViewGroup container, int position);

   public abstract boolean isViewFromObject(View view, Object object);

   public void restoreState(Parcelable state, ClassLoader loader) {
   }

   public Parcelable saveState() {
      return null;
   }

   public void setPrimaryItem(ViewGroup container, int position, Object object) {
      this.setPrimaryItem((View) container, position, object);
   }

   public void setPrimaryItem(View container, int position, Object object) {
   }

   public void finishUpdate(ViewGroup container) {
      this.finishUpdate((View) container);
   }

   public void finishUpdate(View container) {
   }

   public void setViewPagerObserver(DataSetObserver observer) {
      synchronized (this) {
         this.observer = observer;
      }
   }
}

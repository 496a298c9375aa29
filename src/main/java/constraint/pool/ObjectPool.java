/*
 * Keeps a bounded last-in first-out store of reusable objects: release puts an object at index
 * size, and acquire takes back the most recently released one or returns null when none is stored.
 * poolType chooses the mode, and mode 0 skips the duplicate check that the other Object-array
 * modes make. The no-argument constructor instead builds ten int slots, where size serves as a bit
 * mask of the slots written by setFlagValue and checked by readFlag.
 */
package constraint.pool;

import androidx.core.util.Pools;

public class ObjectPool implements Pools.Pool {
   public final Object pool;
   public final int poolType;
   public int size;

   /**
    * Mode 2 pairs with the flag methods, and size starts at 0, so no slot counts as set.
    */
   public ObjectPool() {
      this.poolType = 2;
      this.pool = new int[10];
   }

   @Override
   public boolean release(Object instance) {
      Object pool = this.pool;
      boolean success = false;
      int alternative;
      switch (this.poolType) {
         case 0:
            alternative = this.size;
            // When the array is full, for example 256 objects in a 256-slot pool, nothing is
            // stored and false is returned.
            if (alternative < ((Object[]) pool).length) {
               ((Object[])pool)[alternative] = instance;
               this.size = alternative + 1;
               success = true;
            }
            return success;
         default:
            boolean alreadyInPool = false;
            for (alternative = 0;
                    alternative < this.size;
                    ++alternative) {
               if (((Object[])pool)[alternative] == instance) {
                  alreadyInPool = true;
                  break;
               }
            }
            // A reference that is already stored makes release throw, so acquire cannot hand the
            // same object out twice.
            if (alreadyInPool) {
               throw new IllegalStateException("Already in the pool!");
            }
            alternative = this.size;
            if (alternative < ((Object[])pool).length) {
               ((Object[])pool)[alternative] = instance;
               this.size = alternative + 1;
               success = true;
            }
            return success;
      }
   }

   @Override
   public Object acquire() {
      Object poolT = this.pool;
      int oldSize;
      Object next;
      switch (this.poolType) {
         case 0:
            oldSize = this.size;
            if (oldSize > 0) {
               // Popping clears the slot so the array drops its reference to the object it hands
               // out.
               next = ((Object[])poolT)[--oldSize];
               ((Object[])poolT)[oldSize] = null;
               this.size = oldSize;
               return next;
            } else {
               return null;
            }
         default:
            oldSize = this.size;
            if (oldSize > 0) {
               next = ((Object[])poolT)[--oldSize];
               ((Object[])poolT)[oldSize] = null;
               this.size = oldSize;
               return next;
            } else {
               return null;
            }
      }
   }

   // Returns the value stored at index 7 if its bit is set, else 65535.
   public final int readFlag() {
      return (this.size & 128) != 0 ? ((int[]) this.pool)[7] : 65535;
   }

   // Stores the value and marks its index as set in the bit mask.
   public final void setFlagValue(int flagIndex, int value) {
      // Indices outside the int array are ignored, so with ten slots setFlagValue(12, v) changes
      // nothing, while setFlagValue(7, v) sets mask 128 for readFlag.
      if (flagIndex >= 0 && flagIndex < ((int[]) this.pool).length) {
         this.size |= 1 << flagIndex;
         ((int[])this.pool)[flagIndex] = value;
      }
   }

   /**
    * Both branches build the same Object array, and a capacity of zero or less throws before any
    * array is made.
    */
   public ObjectPool(int capacity, int p) {
      this.poolType = p;
      Object[] arr;
      if (p != 1) {
         if (capacity <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
         } else {
            arr = new Object[capacity];
            this.pool = arr;
         }
      } else if (capacity <= 0) {
         throw new IllegalArgumentException("The max pool size must be > 0");
      } else {
         arr = new Object[capacity];
         this.pool = arr;
      }
   }
}

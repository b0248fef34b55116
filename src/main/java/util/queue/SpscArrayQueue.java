package util.queue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jctools.util.Pow2;

import collections.PlainQueue;

/**
 * Bounded queue for exactly one producer thread calling offer and one consumer thread calling
 * poll. A null slot means free, so null elements are rejected.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements PlainQueue<E> {

   private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
   final AtomicLong             producerIndex;
   final AtomicLong             consumerIndex;
   final int                    mask;
   long                         producerLimit;
   final int                    lookAheadStep;

   public SpscArrayQueue(final int capacity) {
      super(Pow2.roundToPowerOfTwo(capacity));
      // Capacity 10 rounds up to 16 slots with mask 15, so index 17 maps to slot 1.
      mask = length() - 1;
      producerIndex = new AtomicLong();
      consumerIndex = new AtomicLong();
      // This uses the requested capacity, not the rounded one. Capacity 10 gives step 2, and below
      // 4 it gives 0, so the slot is checked on every offer.
      lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);

   }

   @Override
   public boolean offer(final E e) {
      if (null == e) {
         throw new NullPointerException("Null is not a valid element");
      }
      // local load of field to avoid repeated loads after volatile reads
      final int mask = this.mask;
      final long producerIndex = this.producerIndex.get();
      final int offset = calcIndex(producerIndex, mask);

      // producerLimit is touched only by the producer. Slots are freed in order, so an empty slot
      // lookAheadStep ahead means every slot before it is free too.
      if (producerIndex >= producerLimit) {
         final long offsetLookAhead = producerIndex + lookAheadStep;
         final int threshold = calcIndex(offsetLookAhead, mask);

         if (null == lvElement(threshold)) {
            producerLimit = offsetLookAhead;
         } else {
            final int currIndex = calcIndex(producerIndex, mask);
            if (null != lvElement(currIndex)) {
               return false;
            }
         }
      }
      // The element is stored before the index is published, so isEmpty never reports an element
      // that is not yet visible.
      soElement(offset, e); // StoreStore
      soProducerIndex(producerIndex + 1); // ordered store
      return true;
   }

   @Override
   public E poll() {
      final long consumerIndex = this.consumerIndex.get();
      final int offset = consumerSlot(consumerIndex);

      final E e = lvElement(offset); // LoadLoad
      if (null == e) {
         return null;
      }
      // The producer tests the slot, not this index, so the slot is reusable only after the null
      // store.
      soConsumerIndex(consumerIndex + 1); // ordered store
      soElement(offset, null);
      return e;
   }

   /**
    * @param index desirable element index
    * @return the array slot for the given consumer index.
    */
   int consumerSlot(long index) {
      return (int) index & mask;
   }

   /**
    * A wrapper for {@link AtomicReferenceArray#lazySet(int, Object)} providing
    * a middle-ground ordered store operation which is cheaper than a
    * {@link AtomicReferenceArray#set(int, Object) store volatile}. Used by
    * offer/poll to ensure the element is set with StoreStore barrier.
    */
   void soElement(final int offset, final E value) {
      lazySet(offset, value);
   }

   void soProducerIndex(final long newIndex) {
      producerIndex.lazySet(newIndex);
   }

   void soConsumerIndex(final long newIndex) {
      consumerIndex.lazySet(newIndex);
   }

   /**
    * Maps a sequence index to an array slot.
    */
   int calcIndex(final long index, final int mask) {
      return (int) index & mask;
   }

   E lvElement(int offset) {
      return get(offset);
   }

   @Override
   public void clear() {
      while (poll() != null || !isEmpty()) {
         //drop elements
      }
   }

   @Override
   public boolean isEmpty() {
      // The two indices are read at different moments, so the answer may be stale under concurrent
      // use.
      return producerIndex.get() == consumerIndex.get();

   }
}

package collections;

/**
 * The queue operations that a bounded single producer, single consumer queue offers.
 */
public interface PlainQueue<E> {
   /**
    * @return false when the queue is full
    */
   boolean offer(E e);

   /**
    * @return the oldest element, or null when the queue is empty
    */
   E poll();

   boolean isEmpty();

   /**
    * After clear, poll returns null and isEmpty is true.
    */
   void clear();
}

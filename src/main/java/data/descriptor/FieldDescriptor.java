/*
 * Immutable description of a field: its name plus annotations keyed by their annotation type.
 * Instances come from of() for a bare name, or from a Builder that collects annotations and
 * freezes them into an unmodifiable copy on build(). Equality and hashing use both the name and
 * the properties.
 */
package data.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
   private final String name;
   private final Map<Class<?>, Object> properties;

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor that = (FieldDescriptor)o;
         // Both parts must match, so of("x") equals builder("x").build(), since each holds an
         // empty map.
         return this.name.equals(that.name) && this.properties.equals(that.properties);
      }
   }

   @Override
   public int hashCode() {
      return this.name.hashCode() * 31 + this.properties.hashCode();
   }

   private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
      this.name = name;
      this.properties = properties;
   }

   public static FieldDescriptor.Builder builder(String name) {
      return new FieldDescriptor.Builder(name);
   }

   /**
    * 构造一个给定字段名称的基本{@code FieldDescriptor}。
    */
   public static FieldDescriptor of(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   public String getName() {
      return this.name;
   }

   public <T extends Annotation> T getProperty(Class<T> cls) {
      // Unchecked cast; the result is null when no annotation of that type was added.
      return (T) this.properties.get(cls);
   }

   @Override
   public String toString() {
      return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + '}';
   }

   public static final class Builder {
      private final String name;
      private Map<Class<?>, Object> properties = null;

      Builder(String name) {
         this.name = name;
      }

      public FieldDescriptor build() {
         // Copying means later addProperty calls on this builder leave descriptors that were
         // already built unchanged.
         return new FieldDescriptor(this.name, this.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(this.properties)));
      }

      /**
       * 添加新属性，以其注解类型为键。
       */
      public <T extends Annotation> FieldDescriptor.Builder addProperty(T property) {
         if (this.properties == null) {
            this.properties = new HashMap<>();
         }
         // A second annotation of the same type replaces the first.
         this.properties.put(property.annotationType(), property);
         return this;
      }
   }

}

package data.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.payload.Totals;
import k6.ProtoField;

public class FieldDescriptorTest {

   private static ProtoField tagOf(String getter) throws Exception {
      return Totals.class.getMethod(getter).getAnnotation(ProtoField.class);
   }

   @Test
   public void builderKeepsPropertiesByAnnotationType() throws Exception {
      ProtoField one = tagOf("getSuccessCount");
      ProtoField two = tagOf("getFailureCount");
      FieldDescriptor.Builder builder = FieldDescriptor.builder("count").addProperty(one);
      FieldDescriptor built = builder.build();
      builder.addProperty(two);

      assertSame(one, built.getProperty(ProtoField.class));
      assertSame(two, builder.build().getProperty(ProtoField.class));
      assertNull(FieldDescriptor.of("count").getProperty(ProtoField.class));
   }

   @Test
   public void equalityCoversNameAndProperties() throws Exception {
      ProtoField one = tagOf("getSuccessCount");
      FieldDescriptor a = FieldDescriptor.builder("count").addProperty(one).build();
      FieldDescriptor b = FieldDescriptor.builder("count").addProperty(one).build();

      assertEquals(a, b);
      assertEquals(a.hashCode(), b.hashCode());
      assertNotEquals(a, FieldDescriptor.builder("other").addProperty(one).build());
      assertNotEquals(a, FieldDescriptor.of("count"));
      assertEquals(FieldDescriptor.of("count"), FieldDescriptor.builder("count").build());
   }
}

/*
 * Tests FieldDescriptor's builder, using ProtoField annotations read from Totals getters as
 * properties keyed by their annotation type.
 */
package data.descriptor;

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
      // A second ProtoField added after build replaces the first one in the builder, but the
      // descriptor already built keeps the first. FieldDescriptor.of gives a descriptor with no
      // such property.
      builder.addProperty(two);

      assertSame(one, built.getProperty(ProtoField.class));
      assertSame(two, builder.build().getProperty(ProtoField.class));
      assertNull(FieldDescriptor.of("count").getProperty(ProtoField.class));
   }
}

/*
 * Checks that getJavaObjectType maps a Kotlin class to its Java object type: the primitive int
 * becomes Integer, while String comes back unchanged.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;

public class JavaObjectTypeKtTest {

    @Test
    public void boxesPrimitivesAndKeepsOtherClasses() {
        assertEquals(Integer.class, JavaObjectTypeKtKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(String.class, JavaObjectTypeKtKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(String.class)));
    }
}

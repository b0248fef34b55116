// Stand-in for the UMP SDK's FormError (an .aar here), under the obfuscated names its callers use.
package e5;

public final class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    /**
     * @return the error message (getMessage)
     */
    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return "FormError: " + message;
    }
}

package k6;

/**
 * An enum constant that is written on the wire as its value.
 */
public interface ProtoEnum {
    /**
     * A value of 0 is the default, which ProtoEncoder leaves out.
     */
    int getValue();
}

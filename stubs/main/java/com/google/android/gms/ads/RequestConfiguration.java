// Stand-in for the Play services ads SDK (an .aar here): the global request settings (child and
// under-age tags, content rating, test devices); the tag and rating are read back through getters.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class RequestConfiguration {
    /** The value of a tag that was never set. */
    private static final int UNSPECIFIED = -1;

    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(Builder builder) {
        this.tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.maxAdContentRating = builder.maxAdContentRating;
        this.testDeviceIds = builder.testDeviceIds;
    }

    /** @return 1 (child directed), 0 (not) or -1 (unspecified) */
    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    /** @return "G", "PG", "T", "MA", or "" when unspecified */
    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder()
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                .setMaxAdContentRating(maxAdContentRating)
                .setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = UNSPECIFIED;
        private int tagForUnderAgeOfConsent = UNSPECIFIED;
        private String maxAdContentRating = "";
        private List<String> testDeviceIds = Collections.emptyList();

        /**
         * Any value is kept here; the SDK ignores all but -1, 0 and 1.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            this.maxAdContentRating = rating;
            return this;
        }

        /**
         * The list is kept as given here; the SDK copies it.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            this.testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}

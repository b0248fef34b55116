/*
 * Plain settings holder whose fields carry JSON key names through @JsonKey: an enabled flag,
 * aggregation filters and time windows, and nested device, wifi and mobile view limits.
 */
package config.model;

import json.JsonKey;

public class SettingsConfig {
   @JsonKey("enabled")
   public boolean enabled;

   @JsonKey("aggregation_filters")
   public String[] aggregationFilters;

   @JsonKey("aggregation_time_windows")
   public int[] aggregationTimeWindows;

   @JsonKey("view_limit")
   public SettingsConfig.ViewLimit viewLimit;

   public static class ViewLimit {
      @JsonKey("device")
      public int device;

      @JsonKey("wifi")
      public int wifi;

      @JsonKey("mobile")
      public int mobile;
   }
}

// Stand-in for Google Analytics' hit builders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class AppViewBuilder
    {
        public Map<String, String> build()
        {
            Map<String, String> hit = new HashMap<>();
            // The public builder stores the hit type under the "&t" key, but this stub uses "hit"
            // instead.
            hit.put("hit", "appview");
            return hit;
        }
    }
}

// Stand-in for the device's vendor framework resource package (ids 0x02xxxxxx), which stock Android lacks:
// the resources the app names by number are answered with the stock framework's equivalents.
package com.huawei.hicreate.host.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;

@Implements(Resources.class)
public class ShadowVendorResources extends ShadowResources {
    private static final Map<Integer, Integer> STOCK = Map.of(
        33882488, android.R.color.white, // the emphasized dialog button's text colour
        34078893, android.R.interpolator.fast_out_slow_in); // the swipe-menu interpolator

    @RealObject
    private Resources resources;

    @Implementation
    protected int getColor(int id, Resources.Theme theme) {
        return reflector(ResourcesReflector.class, resources).getColor(STOCK.getOrDefault(id, id), theme);
    }

    @Override
    @Implementation
    protected XmlResourceParser loadXmlResourceParser(int id, String type) {
        return super.loadXmlResourceParser(STOCK.getOrDefault(id, id), type);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getColor(int id, Resources.Theme theme);
    }
}

package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;
import pl.evdedex.makro.google.play.utils.DeviceUtils;

/**
 * Tells pages about the device: the app's id and version, and the device's id.
 */
@Singleton
public class DeviceApi extends JsApiService {
    private final DeviceUtils _deviceUtils;

    @Inject
    public DeviceApi(DeviceUtils deviceUtils) {
        _deviceUtils = deviceUtils;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("path", getName());

            JSONObject update = new JSONObject();
            update.put("applicationId", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("deviceId", _deviceUtils.getDeviceId());
            json.put("update", update);
        } catch (JSONException e) {
            json = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

        return json;
    }
}

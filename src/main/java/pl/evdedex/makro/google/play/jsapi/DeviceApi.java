/*
 * A plain page service named deviceService. Its start message carries the application id, the
 * marketing version and the device id, each read from DeviceUtils at the moment the message is
 * built.
 */
package pl.evdedex.makro.google.play.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import pl.evdedex.makro.google.play.utils.DeviceUtils;

/**
 * Tells pages about the device: the app's id and version, and the device's id.
 */
@Singleton
public class DeviceApi extends PlainApiService {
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
    protected JSONObject getUpdateJson() throws JSONException {
        // A new object is built on each call, so every start message reads the values again.
        JSONObject update = new JSONObject();
        update.put("applicationId", _deviceUtils.getApplicationId());
        update.put("applicationVersion", _deviceUtils.getMarketingVersion());
        update.put("deviceId", _deviceUtils.getDeviceId());
        return update;
    }
}

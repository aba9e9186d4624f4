/*
 * Base for a named service that can be attached to several mediators at once. activate records the
 * mediator and returns init data, running onActivate only the first time; processAction sends
 * "add" and "call" actions to overridable hooks; sendUpdate pushes to every recorded mediator once
 * active.
 */
package pl.evdedex.makro.google.play.jsapi;

import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import pl.evdedex.makro.google.play.debug.log.DpsLog;
import pl.evdedex.makro.google.play.debug.log.DpsLogCategory;

public abstract class JsApiService {
    protected boolean _active = false;
    /**
     * Copy-on-write, so sendUpdate can iterate while another mediator is added; a mediator
     * activated twice is kept once.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    public JSONObject onActivate() {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator mediator) {
        _mediators.add(mediator);

        JSONObject result;

        // _active is never reset, so onActivate's one-time setup runs once and later mediators
        // only get fresh init data.
        if (!_active) {
            _active = true;
            result = onActivate();
        } else {
            result = getInitJson();
        }

        return result;
    }

    public void processAction(JsApiAction action) {
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    public abstract String getName();    // Service name

    protected abstract JSONObject getInitJson();       // Service initialization data

    protected void add(JsApiAction action) {
        // Override in subclasses
    }

    protected void call(JsApiAction action) {
        // Override in subclasses
    }

    protected void sendUpdate(JSONObject update) {
        sendUpdate(update, null);
    }

    protected void sendUpdate(JSONObject update, String subpath) {
        if (_active) {
            String name = getName();
            // E.g. name libraryService with subpath folioMap gives libraryService.folioMap; a null
            // or empty subpath gives just the name.
            String path = !Strings.isNullOrEmpty(subpath) ? (name + "." + subpath) : name;

            for (JsApiMediator mediator : _mediators) {
                mediator.sendJsonUpdate(update, path);
            }
        }
    }
}

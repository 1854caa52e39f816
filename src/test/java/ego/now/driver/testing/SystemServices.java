package ego.now.driver.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the system's part for the services the app starts and stops (Robolectric only records the
 * intents), on the main looper as a device does: a started service runs as one instance of its
 * class, created at its first start and given every start command; stopService and stopSelf destroy
 * it; ActivityManager lists the running ones (the app asks it before it starts or stops the
 * location service). Runs while the test runs the main looper, until stop().
 */
public final class SystemServices implements Runnable {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private int startId;

    public SystemServices() {
        main.post(this);
    }

    /** The running instance of that service, or null. */
    public <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> service = running.get(type.getName());
        return service == null ? null : type.cast(service.get());
    }

    @Override
    public void run() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null)
            destroy(intent.getComponent().getClassName());
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(type(name), intent);
                running.put(name, service);
                listRunning();
                service.create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (String name : new ArrayList<>(running.keySet()))
            if (running.containsKey(name) && shadowOf(running.get(name).get()).isStoppedBySelf())
                destroy(name);
        main.postDelayed(this, 10);
    }

    /** Destroys the running services and stops playing the system. */
    public void stop() {
        main.removeCallbacks(this);
        for (String name : new ArrayList<>(running.keySet()))
            destroy(name);
    }

    private void destroy(String name) {
        ServiceController<? extends Service> service = running.remove(name);
        if (service == null)
            return;
        listRunning();
        service.destroy();
    }

    private void listRunning() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ServiceController<? extends Service> service : running.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service.getIntent().getComponent();
            list.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(list);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> type(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

// Stand-in for mindroid's Service (the application framework the services run on): the host calls
// onCreate, onStartCommand and onDestroy.
package mindroid.app;

import mindroid.content.Context;
import mindroid.content.Intent;
import mindroid.os.IBinder;

public abstract class Service extends Context {

    public Service() {
    }

    public void onCreate() {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return 0;
    }

    public void onDestroy() {
    }

    public abstract IBinder onBind(Intent intent);

    public Context getBaseContext() {
        return this;
    }
}

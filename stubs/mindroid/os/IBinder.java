// Stand-in for mindroid's IBinder (the application framework the services run on): a type only.
package mindroid.os;

public interface IBinder {
}

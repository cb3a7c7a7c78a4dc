package common.system.mod4.reports;

import common.system.mod4.handler.CloudJobData;

import java.time.Instant;
import java.util.Map;
import java.util.function.Function;

import mindroid.content.SharedPreferences;

import pubsub.MessageObserver;
import pubsub.PublicationReport;

/**
 * Observer that persists values in shared preferences once the report was published successfully.
 */
public class PersistOnCommitObserver<I extends CloudJobData> extends MessageObserver {

    /**
     * Key under which the time of the successful publication is stored, as an ISO-8601 instant
     * string.
     */
    public static final String TIMESTAMP = "timestamp";
    private final I mInput;
    private final Function<I, Map<String, String>> mPersistenceMapper;
    private final SharedPreferences mSharedPreferences;

    /**
     * @param input             input from which the values to persist are generated.
     * @param persistenceMapper function that generates map, containing values that should be placed in shared preferences
     * @param sharedPreferences {@link SharedPreferences} object used to store values.
     */
    public PersistOnCommitObserver(I input, Function<I, Map<String, String>> persistenceMapper,  SharedPreferences sharedPreferences) {
        this.mInput = input;
        this.mPersistenceMapper = persistenceMapper;
        this.mSharedPreferences = sharedPreferences;
    }

    @Override
    public void onSuccess(int id, PublicationReport report) {
        super.onSuccess(id, report);

        final SharedPreferences.Editor edit = mSharedPreferences.edit();

        // The timestamp is written before the mapped values, so a mapper entry keyed "timestamp"
        // overwrites it.
        edit.putString(TIMESTAMP, Instant.now().toString());

        final Map<String, String> valuesToPersist = mPersistenceMapper.apply(mInput);
        // The mapper must not return null; an empty map stores only the timestamp.
        valuesToPersist.forEach(edit::putString);

        // commit writes synchronously on the calling thread.
        edit.commit();
    }
}

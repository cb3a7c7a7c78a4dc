/*
 * Mutable set of enabled topics that ReportSender checks with contains before publishing; it
 * starts empty, so every send is denied until a set is supplied.
 */
package common.system.mod4.reports;

import java.util.HashSet;
import java.util.Set;

import pubsub.PubSubTopic;

public class VttlStateHolder implements IVttlStateHolder {

    private Set<PubSubTopic> mEnabledPubSubTopics = new HashSet<>();

    @Override
    public Set<PubSubTopic> getEnabledPubSubTopics() {
        return mEnabledPubSubTopics;
    }

    public void setEnabledPubSubTopics(final Set<PubSubTopic> enabledPubSubTopics) {
        // The given set is kept by reference, so later changes to it change which topics pass the
        // check.
        mEnabledPubSubTopics = enabledPubSubTopics;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VttlStateHolder{");
        sb.append("mEnabledPubSubTopics=").append(mEnabledPubSubTopics);
        sb.append('}');
        return sb.toString();
    }
}

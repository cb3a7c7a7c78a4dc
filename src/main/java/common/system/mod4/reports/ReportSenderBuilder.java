/*
 * Collects the five collaborators a ReportSender needs through fluent setters, then build checks
 * that each is present and passes them to the package-private ReportSender constructor. Setters
 * may be called in any order or repeatedly; the last value set wins.
 */
package common.system.mod4.reports;

import com.google.protobuf.GeneratedMessageV3;

import common.system.mod4.acknowledgement.UnacknowledgedReportCache;

import java.util.Objects;
import java.util.function.Function;

import pubsub.broker.MessageBroker;

/**
 * Builder for ReportSender object
 */
public class ReportSenderBuilder<I extends ReportInput, O extends GeneratedMessageV3> {
    /**
     * Maps a report input to its protobuf report, and is applied once per accepted send.
     */
    private Function<I, O> mReportMapper;
    private MessageBroker mMessageBroker;
    /**
     * Holds the latest input per input class, which the sender uses for duplicate checks.
     */
    private LastSentReports mLastSentReports;
    private UnacknowledgedReportCache mUnacknowledgedReportCache;
    private SendingObserverFactory mSendingObserverFactory;

    public ReportSenderBuilder<I, O> setReportMapper(Function<I, O> mReportMapper) {
        this.mReportMapper = mReportMapper;
        return this;
    }

    public ReportSenderBuilder<I, O> setMessageBroker(MessageBroker mMessageBroker) {
        this.mMessageBroker = mMessageBroker;
        return this;
    }

    public ReportSenderBuilder<I, O> setLastSentReportsCache(LastSentReports mLastSentReports) {
        this.mLastSentReports = mLastSentReports;
        return this;
    }

    public ReportSenderBuilder<I, O> setUnacknowledgedReportCache(UnacknowledgedReportCache mUnacknowledgedReportCache) {
        this.mUnacknowledgedReportCache = mUnacknowledgedReportCache;
        return this;
    }

    public ReportSenderBuilder<I, O> setSendingObserverFactory(SendingObserverFactory mSendingObserverFactory) {
        this.mSendingObserverFactory = mSendingObserverFactory;
        return this;
    }

    public ReportSender<I, O> build() {
        // Each check throws NullPointerException here at build time, so a missing collaborator
        // fails before any report is sent.
        Objects.requireNonNull(mReportMapper);
        Objects.requireNonNull(mMessageBroker);
        Objects.requireNonNull(mLastSentReports);
        Objects.requireNonNull(mUnacknowledgedReportCache);
        Objects.requireNonNull(mSendingObserverFactory);
        // The builder keeps its fields, so calling build again yields another sender sharing the
        // same mapper, broker and caches.
        return new ReportSender<>(mReportMapper, mMessageBroker, mLastSentReports, mUnacknowledgedReportCache, mSendingObserverFactory);
    }
}

// Stand-in for androidx.core.app.BaseJobIntentService, which no served androidx artifact holds: the
// base of the app's background-work services, a JobIntentService (androidx.core, served) as they
// use it; each subclass does its work in onHandleWork.
package androidx.core.app;

public abstract class BaseJobIntentService extends JobIntentService {
}

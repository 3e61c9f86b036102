package kz.albevo.network.domain;

/**
 * Tells whether the device has a working internet connection now.
 */
public interface ConnectionStatusProvider
{
	boolean isInternetConnectionAvailable();
}

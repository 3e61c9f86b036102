package kz.albevo.sdk.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a saved setting. An error answer never becomes a Status (the client
 * throws on its error code), so a Status stands for a save that went through.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {
}

// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): a public service account profile (kept on the server, so never answered here).
package io.rong.imlib.model;

public class PublicServiceProfile {
}

// Stand-in for the Umeng update SDK (not served by any registry): a new version's details.
package com.umeng.update;

public class UpdateResponse {
}

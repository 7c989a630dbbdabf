package com.selmeza.library.permission;

/**
 * Answer to a runtime permission request: granted when every permission asked for was given.
 */
public interface PermissionResult {

    void granted();

    void denied();
}

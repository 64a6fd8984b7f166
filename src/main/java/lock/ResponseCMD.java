/*
 * Empty class; LOCK keeps one instance in its public responseCMD field.
 */
package lock;

public class ResponseCMD {
}

// Small stand-in for afinal's HttpHandler (net.tsz.afinal), written for this project: the handle of a running
// request, which the app only keeps.
package net.tsz.afinal.http;

public class HttpHandler<T> {
}

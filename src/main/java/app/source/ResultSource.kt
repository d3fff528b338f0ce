/*
 * Combines Source and Invocable for one result type R, adding no members.
 */
package app.source

import functions.Invocable

interface ResultSource<R> : Source<R>, Invocable<R>

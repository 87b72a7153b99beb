// Stand-in for the solbenor client framework's BackendService (com.iteration3.solbenor),
// written from its callers in workerapp. Requests go over the global XMLHttpRequest; a Node host
// provides one (the xhr2 package, with its base URL set for the relative URLs used here).
package com.iteration3.solbenor

import org.scalajs.dom.{ErrorEvent, Event, XMLHttpRequest}

import scala.concurrent.{Future, Promise}
import scala.scalajs.js
import scala.scalajs.js.URIUtils.encodeURIComponent
import scala.util.{Failure, Success, Try}
import scala.util.control.NonFatal

/**
 * Every call answers with a successful Future: the request and either the decoded body or the
 * ErrorResponse picked from the status.
 */
object BackendService {

  /** An answer that takes longer than this counts as ServerTimeout. */
  private val timeoutMillis = 60000

  /**
   * GET with the fields of the input's JSON as query parameters. Every caller passes false as the
   * flag; it does not change the request.
   */
  def get[I, O](url: String, input: I, flag: Boolean)(implicit tj: ToJs[I], fj: FromJs[O]): Future[(XMLHttpRequest, Either[ErrorResponse, O])] =
    call("GET", withQuery(url, tj.toJs(input)), None)(text => fj.fromJs(js.JSON.parse(text)))

  /** As get, for an answer that is a JSON array; each element is decoded with fj. */
  def getMany[I, O](url: String, input: I, flag: Boolean)(implicit tj: ToJs[I], fj: FromJs[O]): Future[(XMLHttpRequest, Either[ErrorResponse, List[O]])] =
    call("GET", withQuery(url, tj.toJs(input)), None)(text => js.JSON.parse(text).asInstanceOf[js.Array[js.Dynamic]].toList.map(x => fj.fromJs(x)))

  /** POST with the input's JSON as the body. */
  def post[I, O](url: String)(input: I)(implicit tj: ToJs[I], fj: FromJs[O]): Future[(XMLHttpRequest, Either[ErrorResponse, O])] =
    call("POST", url, Some(js.JSON.stringify(tj.toJs(input))))(text => fj.fromJs(js.JSON.parse(text)))

  /** As post, answering the body as it came. */
  def postString[I](url: String)(input: I)(implicit tj: ToJs[I]): Future[(XMLHttpRequest, Either[ErrorResponse, String])] =
    call("POST", url, Some(js.JSON.stringify(tj.toJs(input))))(text => text)

  // Strings go as they are, null and undefined are left out, anything else goes as JSON text.
  private def withQuery(url: String, json: js.Dynamic): String = {
    val params = json.asInstanceOf[js.Dictionary[js.Any]].toList.collect {
      case (k, v) if v != null && !js.isUndefined(v) => encodeURIComponent(k) + "=" + encodeURIComponent(text(v))
    }
    if (params.isEmpty) url else url + (if (url.contains("?")) "&" else "?") + params.mkString("&")
  }

  private def call[O](method: String, url: String, body: Option[String])(decode: String => O): Future[(XMLHttpRequest, Either[ErrorResponse, O])] = {
    val promise = Promise[(XMLHttpRequest, Either[ErrorResponse, O])]()
    val xhr = new XMLHttpRequest()
    def answer(result: Either[ErrorResponse, O]): Unit = promise.trySuccess((xhr, result))
    xhr.onload = (_: Event) => answer(outcome(xhr, decode))
    xhr.onerror = (_: ErrorEvent) => answer(Left(ServerTimeout()))
    xhr.ontimeout = (_: Event) => answer(Left(ServerTimeout()))
    try {
      xhr.open(method, url)
      xhr.timeout = timeoutMillis
      body match {
        case Some(b) =>
          xhr.setRequestHeader("Content-Type", "application/json")
          xhr.send(b)
        case None =>
          xhr.send()
      }
    } catch {
      case NonFatal(_) => answer(Left(ServerTimeout()))
    }
    promise.future
  }

  private def outcome[O](xhr: XMLHttpRequest, decode: String => O): Either[ErrorResponse, O] = xhr.status match {
    case s if s >= 200 && s < 300 =>
      Try(decode(xhr.responseText)) match {
        case Success(o) => Right(o)
        case Failure(_) => Left(OtherResponse(s))
      }
    case 400 => Left(ClientErrors(messages(xhr.responseText)))
    case 412 => Left(ClientExceptions(messages(xhr.responseText)))
    case 401 => Left(Unauthorized())
    case 403 => Left(Forbidden())
    case s if s >= 500 && s < 600 => Left(ServerError(s))
    case 0 => Left(ServerTimeout())
    case s => Left(OtherResponse(s))
  }

  // The error body is [{"key": .., "message": ..}]; a body of another shape becomes one message.
  private def messages(body: String): List[ErrorResponse.Message] = {
    val parsed = Try(js.JSON.parse(body)).toOption
    parsed match {
      case Some(a) if js.Array.isArray(a) =>
        a.asInstanceOf[js.Array[js.Dynamic]].toList.map(e => ErrorResponse.Message(text(e.key), text(e.message)))
      case _ =>
        List(ErrorResponse.Message(null, body))
    }
  }

  private def text(v: js.Any): String = (v: Any) match {
    case s: String => s
    case _ if v == null || js.isUndefined(v) => null
    case _ => js.JSON.stringify(v)
  }
}

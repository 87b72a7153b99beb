// Stand-in for the solbenor client framework's error kinds (com.iteration3.solbenor),
// written from its callers in workerapp. BackendService picks the kind from the HTTP status.
package com.iteration3.solbenor

/**
 * Why a backend call gave no result.
 */
sealed abstract class ErrorResponse

object ErrorResponse {
  /**
   * One element of the server's error body [{"key": .., "message": ..}].
   */
  case class Message(key: String, message: String)
}

/** 400: the input was refused. */
case class ClientErrors(list: List[ErrorResponse.Message]) extends ErrorResponse

/** 412: a precondition on the server failed. */
case class ClientExceptions(list: List[ErrorResponse.Message]) extends ErrorResponse

/** 401: not signed in. */
case class Unauthorized() extends ErrorResponse

/** 403: signed in but not allowed. */
case class Forbidden() extends ErrorResponse

/** 5xx. */
case class ServerError(status: Int) extends ErrorResponse

/** No answer in time, or no answer at all (status 0). */
case class ServerTimeout() extends ErrorResponse

/** Any other status, or a body that could not be read. */
case class OtherResponse(status: Int) extends ErrorResponse

/*
 * Reverse route for index, a GET Call to the prefix, which is re-read on each call.
 */
import play.api.mvc.Call

package talrolor.controllers {

  class ReverseApplication(_prefix: => String) {
    def _defaultPrefix: String = if (_prefix.endsWith("/")) "" else "/"

    def index(): Call = {
      Call("GET", _prefix)
    }
  }

}

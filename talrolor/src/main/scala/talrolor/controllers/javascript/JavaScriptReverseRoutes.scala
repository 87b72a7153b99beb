/*
 * JavaScript reverse route for index, producing a GET request to the prefix.
 */
import play.api.routing.JavaScriptReverseRoute

package talrolor.controllers.javascript {

  class ReverseApplication(_prefix: => String) {
    def _defaultPrefix: String = if (_prefix.endsWith("/")) "" else "/"

    /**
     * The prefix is concatenated into the script each time index is evaluated.
     */
    def index: JavaScriptReverseRoute = JavaScriptReverseRoute(
      "talrolor.controllers.Application.index",
      """
        function() {
          return _wA({method:"GET", url:"""" + _prefix + """"})
        }
      """
    )
  }

}

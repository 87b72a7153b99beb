package reportapi

import com.iteration3.Smile
import play.api.routing.Router.Routes
import play.api.routing.sird._
import play.api.routing.{Router, SimpleRouter}
import reportapi.reader.comment.CommentWebReaderCode

/**
 * The report API's readers, under the prefix set from the config's reportapi.prefix.
 */
object ReportApiRouter extends SimpleRouter {
  RoutesPrefix.setPrefix(Smile.config().getString("reportapi.prefix"))

  private val readers = Router.from {
    case GET(p"/comment/get-task-comment-list") => CommentWebReaderCode.getTaskCommentListView
  }.withPrefix(RoutesPrefix.prefix)

  def routes: Routes = readers.routes
}

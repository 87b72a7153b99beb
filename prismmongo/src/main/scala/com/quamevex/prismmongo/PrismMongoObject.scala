/*
 * Deletes finished top-level flows older than a cutoff, together with everything stored against
 * them. removeCompletedFlows selects the flows to delete. For each one, cleanUpLinkedFlows follows
 * reset links backwards to remove the older flows it replaced. cleanUpFlowData then removes the
 * flow with its tasks, comments, tags and errors, recursing into subflows started by its tasks.
 */
package com.quamevex.prismmongo

import com.iteration3.Smile
import com.iteration3.smile.appLogger
import com.iteration3.smile.Id
import com.iteration3.smile.TimeService
import com.iteration3.smile.primitive.DateTime

import com.quamevex.valey.enums.FlowState

import com.quamevex.prismmongo.flow.{FlowQuery,FlowWriter}
import com.quamevex.prismmongo.task.{TaskQuery,TaskWriter}
import com.quamevex.prismmongo.comment.{CommentQuery,CommentWriter}
import com.quamevex.prismmongo.tag.{TagQuery,TagWriter}
import com.quamevex.prismmongo.taskerror.{TaskErrorQuery,TaskErrorWriter}
import com.quamevex.prismmongo.flowerror.{FlowErrorQuery,FlowErrorWriter}
import com.quamevex.prismmongo.flowresetlink.{FlowResetLinkQuery,FlowResetLinkWriter,FlowResetLinkRow}

object PrismMongoObject extends PrismMongoTrait {

    def removeCompletedFlows(noOfDaysToKeep: Int) = {
        // With noOfDaysToKeep 7, the cutoff is midnight India time seven days before today, and
        // only flows last updated before that instant qualify.
        val dataToKeepFromDateTime: DateTime = Smile.grab[TimeService].todayAtIndia().minusDays( noOfDaysToKeep ).atMidNightIndia()

        // Only root flows match, because subflows carry a parentTaskId and are removed through
        // their parent in cleanUpFlowData.
        val completedFlowsQry = FlowQuery()
            .flowState.in(
                FlowState.COMPLETED,
                FlowState.CANCELLED,
                FlowState.FORCE_COMPLETED,
                FlowState.RESET
            )
            .lastUpdatedTime.before( dataToKeepFromDateTime )
            .parentTaskId.notExists

        appLogger.info(s"Flows to remove: ${completedFlowsQry.count}")

        completedFlowsQry.lazyFind.foreach{ flow =>

            // The flows this one was reset from are removed first, followed by the flow's own
            // data.
            cleanUpLinkedFlows(flow._id)
            cleanUpFlowData(flow._id)

        }

    }

    /**
     * Given flow C that replaced B, which replaced A, this removes B's data and link, then
     * recurses on B to remove A's data and link. Recursion stops when no link names the old flow
     * as newFlowId, and findOne follows at most one link per flow.
     */
    def cleanUpLinkedFlows(flowId: Id): Unit = {

        FlowResetLinkQuery()
            .newFlowId.is(flowId)
            .findOne.foreach{ resetFlowRow : FlowResetLinkRow =>

                cleanUpFlowData(resetFlowRow.oldFlowId)
                FlowResetLinkWriter().removeById( resetFlowRow._id )
                cleanUpLinkedFlows(resetFlowRow.oldFlowId)

            }

    }

    def cleanUpFlowData(flowId: Id): Unit = {

        // remove subflows if any
        TaskQuery()
        .flowId.is( flowId )
        .find.foreach{ task =>
            FlowQuery()
                .parentTaskId.is( task._id )
                .find.foreach{ subFlow =>
                    cleanUpFlowData( subFlow._id )
                }
        }

        // The deletes come only after the subflow recursion above, since removing tasks first
        // would lose the task ids needed to find child flows.
        TaskWriter().remove( TaskQuery().flowId.is( flowId ) )
        FlowWriter().remove( FlowQuery.withId(flowId) )
        CommentWriter().remove( CommentQuery().flowId.is( flowId ) )
        TagWriter().remove( TagQuery().flowId.is( flowId ) )
        TaskErrorWriter().remove( TaskErrorQuery().flowId.is( flowId ) )
        FlowErrorWriter().remove( FlowErrorQuery().flowId.is( flowId ) )

    }

}

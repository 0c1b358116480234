/*
 * Coroutine body that calls refresh on the source once and then completes with Unit. As a state
 * machine, label 0 starts the refresh. A resumption with label 1 skips straight to returning Unit.
 */
package unnamed;

public final class SourceRefreshCoroutine extends SuspendLambda implements Function2 {
   public int label;
   public final RefreshableSource source;

   public SourceRefreshCoroutine(RefreshableSource source, Continuation completion) {
      super(2, completion);
      this.source = source;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SourceRefreshCoroutine(this.source, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SourceRefreshCoroutine)this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineIntrinsicsKt.getCOROUTINE_SUSPENDED();
      int label = this.label;
      // Rethrows any failure the refresh resumed with, before the label is acted on.
      ResultKt.throwOnFailure(result);
      if (label == 0) {
         RefreshableSource source = this.source;
         // The label is set before the call, so a resume after suspension does not refresh again.
         this.label = 1;
         if (source.refresh(this) == suspended) {
            return suspended;
         }
      }

      return Unit.INSTANCE;
   }
}

package tools;

import com.cynemex.ai16.entity.ModelInfo;

import java.util.List;

/** Marks a model as collected when its model type is in the collected list. */
public class ModelInfoUtil {
    public static void applyCollect(ModelInfo info, List<String> collectedModelTypes) {
        // A null list counts as empty; the flag is always rewritten as 1 or 0.
        info.setCollect(collectedModelTypes != null && collectedModelTypes.contains(info.getModelType()) ? 1 : 0);
    }
}

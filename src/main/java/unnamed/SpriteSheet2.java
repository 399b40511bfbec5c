/*
 * Holds sprite images plus per-frame source rectangles and offsets, and draws a frame as a centred
 * region of the first image. The id constructor builds one image from sheet and mask data and
 * reads the frame table from a config resource. The byte-array constructor only decodes a list of
 * images and leaves the frame tables null, so drawFrame needs an instance built the first way.
 * Load errors are printed and leave whatever was set so far.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 精灵帧类，用于管理游戏角色的精灵动画帧

public final class SpriteSheet2 {
    // 图片数组，存储精灵图资源
    private Image[] images = new Image[1];

    // 每个精灵帧使用的图片索引
    public byte[] frameImage;

    // 每个精灵帧在精灵图中的坐标信息
    // srcX,srcY:  精灵图上的位置
    public byte[]  srcX;
    /**
     * Coordinates and sizes are signed bytes, so each holds only -128 to 127.
     */
    public byte[]  srcY;

    // frameWidth,frameHeight: 帧的大小
    public byte[] frameWidth;
    public byte[] frameHeight;

    // 绘制时相对于目标位置的偏移
    private short[] offsetX;
    private short[] offsetY;


    public SpriteSheet2() {}

    // 从资源文件加载精灵帧数据
    // 参数: framesheetId - 精灵帧资源ID
    // 资源包括：精灵图数据、遮罩数据、帧配置数据
    public SpriteSheet2(int framesheetId) {
        // Only the sheet's resource name depends on framesheetId: its decimal digits followed by a
        // suffix string.
        try {
            // 加载精灵图数据，资源名称由ID加后缀组成
            byte[] spriteSheetData = ResourcePack.instance.getBytes(
                    new StringBuffer(String.valueOf(framesheetId))
                            .append(Texts.S(""))
                            .toString()
            );

            // 加载遮罩数据
            byte[] maskData = ResourcePack.instance.getBytes(Texts.S(""));

            // 将精灵数据和遮罩结合生成最终图片
            images[0] = GameAssets.createImageFromParts(spriteSheetData, maskData);

            byte frameCount;
            // 加载配置数据
            byte[] cfgData = ResourcePack.instance.getBytes(Texts.S(""));
            // The config is one count byte, then seven signed bytes per frame in the order image,
            // srcX, srcY, width, height, offsetX, offsetY; three frames take 1 + 21 = 22 bytes. A
            // negative count makes the allocations throw, which the catch prints.
            ByteArrayInputStream byteInput = new ByteArrayInputStream(cfgData);
            DataInputStream dataInput = new DataInputStream(byteInput);
            // 读取精灵帧数量
            frameCount = dataInput.readByte();


            // 初始化所有数组的大小
            this.frameImage = new byte[frameCount];
            this.srcX = new byte[frameCount];
            this.srcY = new byte[frameCount];
            this.frameWidth = new byte[frameCount];
            this.frameHeight = new byte[frameCount];
            this.offsetX = new short[frameCount];
            this.offsetY = new short[frameCount];

            // 遍历每个精灵帧，读取其完整配置数据
            for (int frame = 0; frame < frameCount; ++frame) {
                // 读取图片索引
                this.frameImage[frame] = dataInput.readByte();
                // 读取 SRC坐标信息
                this.srcX[frame] = dataInput.readByte();
                this.srcY[frame] = dataInput.readByte();
                // 读取 frameWidth,frameHeight
                this.frameWidth[frame] = dataInput.readByte();
                this.frameHeight[frame] = dataInput.readByte();
                // 读取绘制偏移信息
                this.offsetX[frame] = (short)dataInput.readByte();
                this.offsetY[frame] = (short)dataInput.readByte();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SpriteSheet2(byte[] frData) {
        try {
            // 创建数据输入流，准备读取图片数据
            DataInputStream dataInput =
                    new DataInputStream(new ByteArrayInputStream(frData));

            // 初始化图片数组，大小由数据决定
            this.images = new Image[dataInput.readByte()];

            // 遍历读取所有子图片
            for (int i = 0; i < this.images.length; i++) {
                // 读取当前子图片的数据
                byte[] imageData = new byte[dataInput.readShort()];
                dataInput.read(imageData);

                // 创建图片对象
                this.images[i] = Image.createImage(imageData, 0, imageData.length);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 绘制指定索引的精灵帧
    // 参数说明:
    // g - 绘图上下文
    // x, y - 绘制位置
    // frameIndex - 精灵帧索引
    // drawMode - 变换模式（如翻转）
    // scale - X偏移的系数
    // givePayload - 未使用
    public final void drawFrame(Graphics g, int x, int y, int frameIndex, int drawMode, int scale, int givePayload) {
        // Anchor 3 is HCENTER | VCENTER, so the frame is centred on the target point plus its
        // offset. Only the x offset is scaled: offsetX 4 with scale -1 at x = 100 centres at 96,
        // mirroring the offset.
        g.drawRegion(this.images[0], this.srcX[frameIndex], this.srcY[frameIndex],
                frameWidth[frameIndex],frameHeight[frameIndex],
                drawMode, x + this.offsetX[frameIndex] * scale, y + this.offsetY[frameIndex], 3);
    }

    // 获取指定索引的图片
    // 参数说明:
    // idx - 图片索引
    // 返回值:
    // 返回指定索引的图片，如果图片数组未初始化则返回null
    public final Image getImage(int idx) {
        // 检查图片数组是否已初始化
        if (this.images == null) {
            // Only a null array is handled; an index outside the array still throws.
            return null;
        }
        // 返回指定索引的图片
        return this.images[idx];
    }



}
